/*
 * Declares an empty public class ApiHost with no members.
 */
package app.remote;

public class ApiHost {
}
