/*
 * Holds one user setting as an integer id, a name and an integer value, and makes it Parcelable so
 * it can be passed between Android components. The Parcel constructor reads id, setting_name and
 * setting_value in the same order writeToParcel writes them, so a change on one side needs the
 * same change on the other.
 */
package net.fennora.sytaren.common.httpapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class UserSettingsEntity implements Parcelable {
    private int id;
	private String setting_name;
    private int setting_value;
	
	public UserSettingsEntity() {
		
	}

    public UserSettingsEntity(@NonNull Parcel in) {
        id = in.readInt();
        setting_name = in.readString();
        setting_value = in.readInt();
    }

    /**
     * Android uses this to rebuild single instances and typed arrays when reading parcels.
     */
    public static final Creator<UserSettingsEntity> CREATOR = new Creator<UserSettingsEntity>() {
        @Override
        public UserSettingsEntity createFromParcel(@NonNull Parcel in) {
            return new UserSettingsEntity(in);
        }

        @Override
        public UserSettingsEntity[] newArray(int size) {
            return new UserSettingsEntity[size];
        }
    };

    public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSetting_name() {
		return setting_name;
	}

	public void setSetting_name(String setting_name) {
		this.setting_name = setting_name;
	}

	public int getSetting_value() {
		return setting_value;
	}

	public void setSetting_value(int setting_value) {
		this.setting_value = setting_value;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(setting_name);
        dest.writeInt(setting_value);
    }

    @NonNull
    @Override
    public String toString() {
        // Produces a readable form for logs, e.g. UserSettingsEntity{id=3, setting_name='x',
        // setting_value=1}.
        return "UserSettingsEntity{" +
                "id=" + id +
                ", setting_name='" + setting_name + '\'' +
                ", setting_value=" + setting_value +
                '}';
    }
}
