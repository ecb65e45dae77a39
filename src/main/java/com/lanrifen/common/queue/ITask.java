/*
 * Runnable unit of queued work, comparable to other tasks, with settable priority and sequence.
 */
package com.lanrifen.common.queue;

public interface ITask extends Comparable<ITask> {

    public void run();

    public Priority getPriority();

    public int getSequence();

    public void setPriority(Priority priority);

    public void setSequence(int number);
}
