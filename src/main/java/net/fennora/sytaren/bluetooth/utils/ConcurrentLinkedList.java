package net.fennora.sytaren.bluetooth.utils;

import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Thread-safe FIFO queue that can also put an element back at the head (addFirst), as the BLE
 * presenters' instruct queues need for a retry. Callers add and poll from different threads.
 */
public class ConcurrentLinkedList<E> extends ConcurrentLinkedDeque<E> {
}
