/*
 * Holds one saved user destination, made up of a name, an address, an order id, a location and an
 * id, and makes it Parcelable so it can cross Android component boundaries. The Parcel constructor
 * and writeToParcel share one field order. The nested LocationEntity is written as a parcelable
 * and read back with its own class loader.
 */
package net.fennora.sytaren.common.httpapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.response.LocationEntity;

public class UserDestinationsEntity implements Parcelable {

	private String dest_name;
	private String dest_address;
	private int order_id;
	private LocationEntity location;
	private String id;
	
	public UserDestinationsEntity() {

	}

    public UserDestinationsEntity(@NonNull Parcel in) {
        dest_name = in.readString();
        dest_address = in.readString();
		// Reads location third, matching writeToParcel. The class loader lets the Parcel rebuild
		// the LocationEntity, and a null location written there comes back as null.
		location = in.readParcelable(LocationEntity.class.getClassLoader());
		order_id = in.readInt();
		id = in.readString();
    }

    public static final Creator<UserDestinationsEntity> CREATOR = new Creator<UserDestinationsEntity>() {
        @Override
        public UserDestinationsEntity createFromParcel(@NonNull Parcel in) {
            return new UserDestinationsEntity(in);
        }

        @Override
        public UserDestinationsEntity[] newArray(int size) {
            return new UserDestinationsEntity[size];
        }
    };

    public String getDest_address() {
		return dest_address;
	}

	public void setDest_address(String dest_address) {
		this.dest_address = dest_address;
	}

	public String getDest_name() {
		return dest_name;
	}

	public void setDest_name(String dest_name) {
		this.dest_name = dest_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public LocationEntity getLocation() {
		return location;
	}

	public void setLocation(LocationEntity location) {
		this.location = location;
	}

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	@Override
	@NonNull
	public String toString() {
		// Renders the name, address, order id and location for logs, with location shown through
		// its own toString.
		return "UserDestinationsEntity{" +
				"dest_name='" + dest_name + '\'' +
				", dest_address='" + dest_address + '\'' +
				", order_id=" + order_id +
				", location=" + location +
				'}';
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(dest_name);
        dest.writeString(dest_address);
		// Flag 0 requests no special write options for the nested location. Its position must stay
		// between dest_address and order_id to match the reader.
		dest.writeParcelable(location, 0);
        dest.writeInt(order_id);
        dest.writeString(id);
    }
}
