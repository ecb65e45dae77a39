/*
 * Holds a global edit-mode flag and a change flag, each with its own callback list that its setter
 * calls with the new value.
 */
package net.fennora.sytaren

object CustomScreenEditModeListener {
    var modeListenerList: MutableList<(isEdit: Boolean) -> Unit> = ArrayList()
    var changeListenerList: MutableList<(isChange: Boolean) -> Unit> = ArrayList()
    private var editMode = false
    private var changeState = false

    fun getChangeState(): Boolean {
        return changeState
    }

    fun registerModeChangeListener(changeListener: ((isChanged: Boolean) -> Unit)) {
        changeListenerList.add(changeListener)
    }

    fun registerModeListener(modeListener: (isEdit: Boolean) -> Unit) {
        modeListenerList.add(modeListener)
    }

    fun unRegisterAllChangeModeListener() {
        changeListenerList.clear()
    }

    fun unRegisterAllModeListener() {
        modeListenerList.clear()
    }

    /**
     * Listeners run before the field is stored, so getChangeState called from a listener still
     * returns the old value; they run even when the value is unchanged.
     */
    fun setChangeState(changeState: Boolean) {
        for (r in changeListenerList) {
            r.invoke(changeState)
        }
        this.changeState = changeState
    }

    fun isEdit(): Boolean {
        return editMode
    }

    /**
     * Same order as setChangeState: isEdit called inside a listener still sees the previous mode.
     */
    fun setEdit(editMode: Boolean) {
        for (r in modeListenerList) {
            r.invoke(editMode)
        }
        this.editMode = editMode
    }
}
