/*
 * Passes the name and version to ORMLite's open helper with a null cursor factory, so SQLite uses
 * its default cursors.
 */
package app.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

public abstract class DatabaseHelperBase extends OrmLiteSqliteOpenHelper
{

    public DatabaseHelperBase(Context context, String databaseName, int databaseVersion){
        super(context, databaseName, null, databaseVersion);
    }
}
