/*
 * Declares an empty class with no members and no behaviour.
 */
package com.lanrifen.nioapp.command

class PlannerModuleImpl
