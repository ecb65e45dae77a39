package com.pribenia.megasdk.player.viewrender;

/**
 * Stand-in for the bundled player's render view type (surface or texture render). The SDK's
 * deprecated video view interface only names the type.
 */
public interface IViewRender {
}
