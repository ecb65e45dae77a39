/*
 * create supplies an instance of T each time it is called.
 */
package com.ds.partner.manager;

public interface ServiceCreator<T> {
    T create();
}
