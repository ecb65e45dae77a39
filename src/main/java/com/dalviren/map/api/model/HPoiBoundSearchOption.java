/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.dalviren.map.api.model;

public class HPoiBoundSearchOption {
}
