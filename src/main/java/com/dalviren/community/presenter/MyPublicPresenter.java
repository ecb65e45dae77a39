package com.dalviren.community.presenter;

/** The "my posts" page's presenter: the signed-in user's own posts, {@link MyPublishListPresenter}. */
public class MyPublicPresenter extends MyPublishListPresenter {
}
