/*
 * Keeps at most one UserInfoEntity2 row in the user_info table through an ORMLite DAO from the
 * shared DatabaseHelper. Saving deletes every row before inserting. Reading returns a row only
 * when exactly one exists.
 */
package app.user.dao;

import app.database.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class UserInfoDao {

    private DatabaseHelper databaseHelper;
    private Dao<UserInfoEntity2, Integer> dao;

    public UserInfoDao() {
        // If getting the DAO throws SQLException, the exception is dropped and dao stays null.
        try {
            databaseHelper = DatabaseHelper.getInstance();
            dao = databaseHelper.getDao(UserInfoEntity2.class);
        } catch (SQLException ignored) {
        }

    }

    /**
     * 保存
     */
    public void saveUserInfo(UserInfoEntity2 userInfo) {
        try {
            // Deleting first keeps the table to a single row. A failed delete is swallowed inside
            // clearUserInfo, so create still runs.
            clearUserInfo();
            dao.create(userInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取
     */
    public UserInfoEntity2 getUserInfo() {
        try {
            List<UserInfoEntity2> userInfoList = dao.queryForAll();
            // Zero rows or several rows both give null. For example, two rows return null rather
            // than the first.
            if (userInfoList.size() == 1) {
                return userInfoList.get(0);
            }
        } catch (SQLException ignored) {
        }
        return null;
    }

    /**
     * 清除
     */
    public void clearUserInfo() {
        try {
            DeleteBuilder<UserInfoEntity2, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException ignored) {
        }

    }

}
