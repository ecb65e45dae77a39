package com.ds.partner.service;

/** Opens a host app page for a gac:// uri pushed by a partner page. */
public interface IRouterOpenService {
    void onOpen(String uri);
}
