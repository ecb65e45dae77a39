/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.galtator.core;

public class RuleMarker {
}
