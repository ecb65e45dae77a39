package com.ds.partner.res;

import java.io.Serializable;

/** Body of /app/userChannel/userData, handed to the listener as it came. */
public class PartnerUserDataBean implements Serializable {
}
