package com.pribenia.megasdk.player;

/**
 * Stand-in for the SDK's bundled IJK video decoder. No video engine ships in this build; the SDK only
 * registers this class's name as its decoder plan, so the class carries no playback code.
 */
public class IjkPlayer {
}
