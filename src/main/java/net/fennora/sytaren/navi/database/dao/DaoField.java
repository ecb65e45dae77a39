package net.fennora.sytaren.navi.database.dao;

/**
 * Marker for the navigation DAOs that keep their column names in the SQL of the DAO itself.
 */
public interface DaoField {
}
