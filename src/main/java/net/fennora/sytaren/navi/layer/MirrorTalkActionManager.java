/*
 * Keeps one process-wide list of UserMarkerHelper objects that other code registers, reads,
 * removes or clears; adding ignores null and helpers already in the list.
 */
package net.fennora.sytaren.navi.layer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.navi.layer.helper.UserMarkerHelper;
import net.fennora.sytaren.utils.L;

public class MirrorTalkActionManager{
    private List<UserMarkerHelper> talkieActions = new ArrayList<>();
    private static MirrorTalkActionManager instance;
    @NonNull
    public static synchronized MirrorTalkActionManager getInstance() {
        if (instance == null) {
            instance = new MirrorTalkActionManager();
        }
        return instance;
    }

    public void addMirrorTalkieAction(@Nullable UserMarkerHelper talkieAction,String from) {
        // contains compares with equals, so an equal helper is listed once; from is only logged.
        if (talkieAction != null && !talkieActions.contains(talkieAction)) {
            L.d("MirrorTalkActionManager","add:  " + talkieAction +"  "+ from);
            talkieActions.add(talkieAction);
        }
    }

    public void clearMirrorTalkieAction(){
        L.d("MirrorTalkActionManager","clearMirrorTalkieAction");
        if (talkieActions != null){
            talkieActions.clear();
        }
    }

    @Nullable
    public List<UserMarkerHelper> getMirrorTalkieActionList() {
        // Returns the live list rather than a copy, so a caller's edits change the manager's
        // contents.
        return talkieActions;
    }

    public void removeMirrorTalkieAction(UserMarkerHelper userMarkerHelper) {
        L.d("MirrorTalkActionManager","remove:  "+userMarkerHelper);
        if (userMarkerHelper != null){
            talkieActions.remove(userMarkerHelper);
        }
    }

}
