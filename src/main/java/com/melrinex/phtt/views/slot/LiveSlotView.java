/*
 * Holds one seat layout per room mode inside this LinearLayout and sends every seat update to the
 * layout for the mode string it is given. setCurrentMode builds a layout the first time its mode
 * is seen, adds it as a child and fills it; hiddenSlotMode removes that child and clears its
 * field, so the next setCurrentMode builds a new one. The update methods switch on the same mode
 * strings and do nothing when that mode's layout is null or the string matches no case. Fire tags,
 * the PK background and the seat locations go only to the "normal" layout, while the mic shrink,
 * spread, listener and sound level go only to the "sudGame" wrapper. slotsList is shared state:
 * setCurrentMode assigns it, and getSlots and updateSlotSoundLevel read it.
 */
package com.melrinex.phtt.views.slot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melrinex.phtt.bean.LocationEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.views.mic.AudioRoomGameMicView;
import com.melrinex.phtt.views.mic.OnMicItemClickListener;
import com.melrinex.phtt.views.mic.SceneRoomMicWrapView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the seat layout of the current room mode, creating it on demand
 * and forwarding seat updates to it.
 */
public class LiveSlotView extends LinearLayout {

    /**
     * Each layout field below starts as null, is created and added as a child by setCurrentMode
     * for its mode, and is removed and set back to null by hiddenSlotMode. The mode strings do not
     * always match the field names: "answer" selects quizLay and "couple" selects coupeLay.
     */
    private LiveSlotDebateLayout debateLay;

    private LiveSlotTambayanLayout tambayanLay;
    private LiveSlotCoupeLayout coupeLay;
    private LiveSlotQuizLayout quizLay;
    private LiveSlotBottleLayout bottleLay;
    private LiveSlotSpeakerLayout speakerLay;


    private LiveSlotSingLayout singLay;
    private LiveSlotCelebrityLayout celebrityLay;
    private LiveSlotWeddingLayout weddingLay;


    private LiveSlotEventLayout eventLay;
    private LiveSlotVipLayout vipLay;

    /**
     * Container for the "sudGame" mode. setCurrentMode gives it an AudioRoomGameMicView. It is the
     * only target of the shrink, spread, click-listener and sound-level calls.
     */
    private SceneRoomMicWrapView sceneRoomMicWrapView;

    /**
     * The list reference passed to the most recent setCurrentMode call, stored without copying, so
     * later changes the caller makes to that list show up here. It stays null until setCurrentMode
     * runs.
     */
    private List<SlotEntity> slotsList;

    /**
     * The "normal" mode layout. Besides the shared updates, it is the only target of the location
     * getters, the fire-tag methods and showPkBg.
     */
    private LiveSlotLayout normalLay;

    // Default fire tags used when no list is passed to updateFireTag
    private List<String> list;

    /**
     * Code constructor. It fills the default fire-tag list with ten "0" entries, one per seat
     * index from 0 to 9. Unlike the XML constructor, it leaves child clipping at the default.
     */
    public LiveSlotView(Context context) {
        super(context);
        list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("0");
        }
    }

    public LiveSlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With clipping turned off, child seat layouts can draw content outside this view's
        // bounds.
        setClipChildren(false);
        list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("0");
        }
    }


    /**
     * Returns null before the first setCurrentMode call. After that it returns the same list
     * object the caller passed in.
     */
    public List<SlotEntity> getSlots() {
        return slotsList;
    }

    /**
     * Returns null unless the "normal" layout currently exists, so callers must handle null after
     * a switch to another mode or after hiddenSlotMode("normal").
     */
    public List<LocationEntity> getBottomLocation() {
        if (normalLay != null) {
            return normalLay.getBottomLocation();
        }
        return null;
    }

    /**
     * Follows the same rule as getBottomLocation: it returns the "normal" layout's center
     * locations, or null when that layout has not been created.
     */
    public List<LocationEntity> getCenterLocation() {
        if (normalLay != null) {
            return normalLay.getCenterLocation();
        }
        return null;
    }


    /**
     * Has an effect only while the "sudGame" wrapper exists. In every other mode the call is
     * silently ignored.
     */
    public void shirnkMicView() {
        if (sceneRoomMicWrapView != null) {
            sceneRoomMicWrapView.shirnkMicView();
        }
    }

    /**
     * Reverses shirnkMicView on the same wrapper. It is also a no-op when no "sudGame" wrapper has
     * been created.
     */
    public void spreadMicView() {
        if (sceneRoomMicWrapView != null) {
            sceneRoomMicWrapView.spreadMicView();
        }
    }

    /**
     * Tears down the layout for one mode: it removes the layout from this view, stops its
     * animation, drops its drawing cache and sets the field to null. The last step matters because
     * setCurrentMode only creates a layout when the field is null. A mode that has no layout yet,
     * or an unknown string, changes nothing. Because this is a switch on a String, mode must not
     * be null.
     */
    public void hiddenSlotMode(String mode) {
        switch (mode) {
            case "sudGame":
                if (sceneRoomMicWrapView != null) {
                    removeView(sceneRoomMicWrapView);
                    sceneRoomMicWrapView.clearAnimation();
                    sceneRoomMicWrapView.destroyDrawingCache();
                    sceneRoomMicWrapView = null;
                }
                break;
            case "normal":
                if (normalLay != null) {
                    removeView(normalLay);
                    normalLay.clearAnimation();
                    normalLay.destroyDrawingCache();
                    normalLay = null;
                }
                break;
            case "debate":
                if (debateLay != null) {
                    removeView(debateLay);
                    debateLay.clearAnimation();
                    debateLay.destroyDrawingCache();
                    debateLay = null;
                }
                break;
            case "event":
                if (eventLay != null) {
                    removeView(eventLay);
                    eventLay.clearAnimation();
                    eventLay.destroyDrawingCache();
                    eventLay = null;
                }
                break;
            case "vip":
                if (vipLay != null) {
                    removeView(vipLay);
                    vipLay.clearAnimation();
                    vipLay.destroyDrawingCache();
                    vipLay = null;
                }
                break;
            case "tambayan":
                if (tambayanLay != null) {
                    removeView(tambayanLay);
                    tambayanLay.clearAnimation();
                    tambayanLay.destroyDrawingCache();
                    tambayanLay = null;
                }
                break;
            case "couple":
                if (coupeLay != null) {
                    removeView(coupeLay);
                    coupeLay.clearAnimation();
                    coupeLay.destroyDrawingCache();
                    coupeLay = null;
                }
                break;
            case "singing":

                if (singLay != null) {
                    removeView(singLay);
                    singLay.clearAnimation();
                    singLay.destroyDrawingCache();
                    singLay = null;
                }
                break;
            case "celebrity":
                if (celebrityLay != null) {
                    removeView(celebrityLay);
                    celebrityLay.clearAnimation();
                    celebrityLay.destroyDrawingCache();
                    celebrityLay = null;
                }
                break;
            case "wedding":
                if (weddingLay != null) {
                    removeView(weddingLay);
                    weddingLay.clearAnimation();
                    weddingLay.destroyDrawingCache();
                    weddingLay = null;
                }
                break;
            case "answer":
                if (quizLay != null) {
                    removeView(quizLay);
                    quizLay.clearAnimation();
                    quizLay.destroyDrawingCache();
                    quizLay = null;
                }
                break;
            case "bottle":
                if (bottleLay != null) {
                    removeView(bottleLay);
                    bottleLay.clearAnimation();
                    bottleLay.destroyDrawingCache();
                    bottleLay = null;
                }
                break;
            case "speaker":
                if (speakerLay != null) {
                    removeView(speakerLay);
                    speakerLay.clearAnimation();
                    speakerLay.destroyDrawingCache();
                    speakerLay = null;
                }
                break;
        }
    }

    /**
     * Always loops over seat indices 0 to 9, whatever seatCount setCurrentMode received, and
     * applies the same isShow flag to every seat of the "normal" layout.
     */
    public void hideFireTag(boolean isShow) {
        if (normalLay != null) {
            for (int i = 0; i < 10; i++) {
                normalLay.hideFireTag(i, isShow);
            }
        }
    }

    /**
     * Stores slots, then makes sure the layout for mode exists and refreshes it. A layout is
     * created and added only on the first call for its mode, so later calls just refill the
     * existing one. Other modes' layouts are not removed here: calling "normal" and then "debate"
     * leaves both as children until hiddenSlotMode runs for "normal".
     */
    public void setCurrentMode(String mode, List<SlotEntity> slots, int seatCount) {
        this.slotsList = slots;
        switch (mode) {
            // The game mic view is sized from slots.size() only when the wrapper is first built.
            // Later "sudGame" calls only pass the new list to setList, and seatCount is not used
            // in this branch.
            case "sudGame":
                if (sceneRoomMicWrapView == null) {
                    sceneRoomMicWrapView = new SceneRoomMicWrapView(getContext());
                    // For example, eight slots on the first call build a mic view for eight seats.
                    // A later call with nine slots keeps that view until hiddenSlotMode("sudGame")
                    // forces a rebuild.
                    AudioRoomGameMicView roomGameMicView = new AudioRoomGameMicView(getContext(), slots.size());
                    sceneRoomMicWrapView.setMicView(roomGameMicView);
                    addView(sceneRoomMicWrapView);
                }

                if (sceneRoomMicWrapView != null) {
                    sceneRoomMicWrapView.setList(slots);
                }


                break;
            case "normal":

                if (normalLay == null) {
                    normalLay = new LiveSlotLayout(getContext());
                    addView(normalLay);
                }

                if (normalLay != null) {
                    // The existing layout receives the full slot list and the seat count together,
                    // so the seat count can differ from slots.size() for the non-game modes.
                    normalLay.replaceAllData(slots, seatCount);
                }
                break;
            case "debate":

                if (debateLay == null) {
                    debateLay = new LiveSlotDebateLayout(getContext());
                    addView(debateLay);
                }

                if (debateLay != null) {
                    debateLay.replaceAllData(slots, seatCount);
                }


                break;
            case "event":
                if (eventLay == null) {
                    eventLay = new LiveSlotEventLayout(getContext());
                    addView(eventLay);
                }

                if (eventLay != null) {
                    eventLay.replaceAllData(slots, seatCount);
                }
                break;
            case "vip":

                if (vipLay == null) {
                    vipLay = new LiveSlotVipLayout(getContext());
                    addView(vipLay);
                }

                if (vipLay != null) {
                    vipLay.replaceAllData(slots, seatCount);
                }

                break;
            case "tambayan":
                if (tambayanLay == null) {
                    tambayanLay = new LiveSlotTambayanLayout(getContext());
                    addView(tambayanLay);
                }

                if (tambayanLay != null) {
                    tambayanLay.replaceAllData(slots, seatCount);
                }
                break;
            case "couple":
                if (coupeLay == null) {
                    coupeLay = new LiveSlotCoupeLayout(getContext());
                    addView(coupeLay);
                }

                if (coupeLay != null) {
                    coupeLay.replaceAllData(slots, seatCount);
                }

                break;
            case "singing":
                if (singLay == null) {
                    singLay = new LiveSlotSingLayout(getContext());
                    addView(singLay);
                }

                if (singLay != null) {
                    singLay.replaceAllData(slots, seatCount);
                }
                break;
            case "celebrity":
                if (celebrityLay == null) {
                    celebrityLay = new LiveSlotCelebrityLayout(getContext());
                    addView(celebrityLay);
                }

                if (celebrityLay != null) {
                    celebrityLay.replaceAllData(slots, seatCount);
                }
                break;
            case "wedding":

                if (weddingLay == null) {
                    weddingLay = new LiveSlotWeddingLayout(getContext());
                    addView(weddingLay);
                }

                if (weddingLay != null) {
                    weddingLay.replaceAllData(slots, seatCount);
                }

                break;
            case "answer":

                if (quizLay == null) {
                    quizLay = new LiveSlotQuizLayout(getContext());
                    addView(quizLay);
                }
                if (quizLay != null) {
                    quizLay.replaceAllData(slots, seatCount);
                }
                break;
            case "bottle":

                if (bottleLay == null) {
                    bottleLay = new LiveSlotBottleLayout(getContext());
                    addView(bottleLay);
                }
                if (bottleLay != null) {
                    bottleLay.replaceAllData(slots, seatCount);
                }

                break;
            case "speaker":

                if (speakerLay == null) {
                    speakerLay = new LiveSlotSpeakerLayout(getContext());
                    addView(speakerLay);
                }
                if (speakerLay != null) {
                    speakerLay.replaceAllData(slots, seatCount);
                }

                break;
        }
    }

    /**
     * The listener is set only on a wrapper that already exists. If it is called before
     * setCurrentMode("sudGame"), or before a rebuild after hiddenSlotMode("sudGame"), the new
     * wrapper gets no listener, so this call must be repeated after each wrapper is created.
     */
    public void setOnMicPositionListener(OnMicItemClickListener onMicPositionListener) {
        if (sceneRoomMicWrapView != null) {
            sceneRoomMicWrapView.setOnMicItemClickListener(onMicPositionListener);
        }
    }

    /**
     * Only the "normal" layout shows the PK background. In any other mode this call does nothing.
     */
    public void showPkBg(boolean isPk) {
        if (normalLay != null) {
            normalLay.showPkBg(isPk);
        }
    }


    /**
     * Sends one wave value to every seat of the layout named by mode. There is no "sudGame" case,
     * so that mode, or any unlisted string, is ignored.
     */
    public void updateAllWave(String mode, int wave) {
        switch (mode) {
            case "normal":


                if (normalLay != null) {
                    normalLay.replaceAllWave(wave);
                }
                break;
            case "debate":

                if (debateLay != null) {
                    debateLay.replaceAllWave(wave);
                }
                break;
            case "event":
                if (eventLay != null) {
                    eventLay.replaceAllWave(wave);
                }
                break;

            case "vip":
                if (vipLay != null) {
                    vipLay.replaceAllWave(wave);
                }
                break;
            case "tambayan":
                if (tambayanLay != null) {
                    tambayanLay.replaceAllWave(wave);
                }
                break;
            case "couple":
                if (coupeLay != null) {
                    coupeLay.replaceAllWave(wave);
                }
                break;
            case "singing":
                if (singLay != null) {
                    singLay.replaceAllWave(wave);
                }
                break;
            case "celebrity":
                if (celebrityLay != null) {
                    celebrityLay.replaceAllWave(wave);
                }
                break;
            case "wedding":
                if (weddingLay != null) {
                    weddingLay.replaceAllWave(wave);
                }
                break;


            case "answer":
                if (quizLay != null) {
                    quizLay.replaceAllWave(wave);
                }
                break;


            case "bottle":
                if (bottleLay != null) {
                    bottleLay.replaceAllWave(wave);
                }
                break;


            case "speaker":
                if (speakerLay != null) {
                    speakerLay.replaceAllWave(wave);
                }
                break;
        }
    }

    /**
     * Forwards position and entity unchanged to the named layout, which interprets the seat index.
     * Like the other dispatchers, it has no "sudGame" branch and does nothing when the layout for
     * mode has not been created.
     */
    public void updateEmoji(String mode, int position, SlotEntity entity) {
        switch (mode) {
            case "normal":

                if (normalLay != null) {
                    normalLay.updateEmoji(position, entity);
                }


                break;
            case "debate":

                if (debateLay != null) {
                    debateLay.updateEmoji(position, entity);
                }


                break;
            case "event":

                if (eventLay != null) {
                    eventLay.updateEmoji(position, entity);
                }
                break;
            case "vip":


                if (vipLay != null) {
                    vipLay.updateEmoji(position, entity);
                }
                break;
            case "tambayan":


                if (tambayanLay != null) {
                    tambayanLay.updateEmoji(position, entity);
                }

                break;
            case "couple":

                if (coupeLay != null) {
                    coupeLay.updateEmoji(position, entity);
                }

                break;
            case "singing":

                if (singLay != null) {
                    singLay.updateEmoji(position, entity);
                }
                break;
            case "celebrity":
                if (celebrityLay != null) {
                    celebrityLay.updateEmoji(position, entity);
                }
                break;
            case "wedding":
                if (weddingLay != null) {
                    weddingLay.updateEmoji(position, entity);
                }
                break;

            case "answer":
                if (quizLay != null) {
                    quizLay.updateEmoji(position, entity);
                }
                break;

            case "bottle":

                if (bottleLay != null) {
                    bottleLay.updateEmoji(position, entity);
                }
                break;

            case "speaker":
                if (speakerLay != null) {
                    speakerLay.updateEmoji(position, entity);
                }
                break;
        }
    }

    /**
     * Updates "normal" seats one index at a time. If fires is null, it uses the ten default "0"
     * tags for seats 0 to 9. Otherwise it goes only as far as fires.size(): a list of three tags
     * updates seats 0, 1 and 2 and leaves the other seats unchanged.
     */
    public void updateFireTag(List<String> fires, boolean isHide, boolean isHost) {
        if (normalLay != null) {
            if (fires == null) {
                for (int i = 0; i < list.size(); i++) {
                    normalLay.updateFireTag(list.get(i), i, isHide, isHost);
                }
            } else {
                for (int i = 0; i < fires.size(); i++) {
                    normalLay.updateFireTag(fires.get(i), i, isHide, isHost);
                }
            }
        }
    }

    /**
     * 更新互动礼物信息
     */
    public void updateInteractive(String mode, int position, SlotEntity entity) {
        // Uses the same mode-to-field mapping as updateEmoji, but calls updateInterActive on the
        // chosen layout. It ignores "sudGame" and any mode whose layout is null.
        switch (mode) {
            case "normal":

                if (normalLay != null) {
                    normalLay.updateInterActive(position, entity);
                }


                break;
            case "debate":

                if (debateLay != null) {
                    debateLay.updateInterActive(position, entity);
                }


                break;
            case "event":

                if (eventLay != null) {
                    eventLay.updateInterActive(position, entity);
                }
                break;
            case "vip":


                if (vipLay != null) {
                    vipLay.updateInterActive(position, entity);
                }
                break;
            case "tambayan":


                if (tambayanLay != null) {
                    tambayanLay.updateInterActive(position, entity);
                }

                break;
            case "couple":

                if (coupeLay != null) {
                    coupeLay.updateInterActive(position, entity);
                }

                break;
            case "singing":

                if (singLay != null) {
                    singLay.updateInterActive(position, entity);
                }
                break;
            case "celebrity":
                if (celebrityLay != null) {
                    celebrityLay.updateInterActive(position, entity);
                }
                break;
            case "wedding":
                if (weddingLay != null) {
                    weddingLay.updateInterActive(position, entity);
                }
                break;

            case "answer":
                if (quizLay != null) {
                    quizLay.updateInterActive(position, entity);
                }
                break;
            case "bottle":
                if (bottleLay != null) {
                    bottleLay.updateInterActive(position, entity);
                }
                break;
            case "speaker":
                if (speakerLay != null) {
                    speakerLay.updateInterActive(position, entity);
                }
                break;
        }
    }


    /**
     * Passes a single network status value to the layout for mode through replaceNetworkState. It
     * applies to the whole layout, not to one seat, and does nothing for "sudGame" or for layouts
     * that do not exist.
     */
    public void updateNetStatus(String mode, int netStatus) {
        switch (mode) {
            case "normal":
                if (normalLay != null) {
                    normalLay.replaceNetworkState(netStatus);
                }

                break;
            case "debate":
                if (debateLay != null) {
                    debateLay.replaceNetworkState(netStatus);
                }
                break;
            case "event":

                if (eventLay != null) {
                    eventLay.replaceNetworkState(netStatus);
                }
                break;
            case "vip":
                if (vipLay != null) {
                    vipLay.replaceNetworkState(netStatus);
                }
                break;
            case "tambayan":
                if (tambayanLay != null) {
                    tambayanLay.replaceNetworkState(netStatus);
                }
                break;
            case "couple":
                if (coupeLay != null) {
                    coupeLay.replaceNetworkState(netStatus);
                }
                break;
            case "singing":
                if (singLay != null) {
                    singLay.replaceNetworkState(netStatus);
                }
                break;
            case "celebrity":
                if (celebrityLay != null) {
                    celebrityLay.replaceNetworkState(netStatus);
                }
                break;
            case "wedding":
                if (weddingLay != null) {
                    weddingLay.replaceNetworkState(netStatus);
                }
                break;
            case "answer":
                if (quizLay != null) {
                    quizLay.replaceNetworkState(netStatus);
                }
                break;
            case "bottle":
                if (bottleLay != null) {
                    bottleLay.replaceNetworkState(netStatus);
                }
                break;
            case "speaker":
                if (speakerLay != null) {
                    speakerLay.replaceNetworkState(netStatus);
                }
                break;
        }
    }

    /**
     * level is used as a seat index into slotsList, not as a volume, so setCurrentMode must run
     * first and level must lie between 0 and slotsList.size() - 1. An empty seat, meaning a null
     * entry or an entry with no user, stops that seat's sound animation in the game wrapper, and
     * an occupied seat starts it. For example, if the entry at index 2 has no user, this calls
     * stopSoundLevel(2).
     */
    public void updateSlotSoundLevel(int level) {

        if (slotsList.get(level) == null || slotsList.get(level).user == null) {
            if (sceneRoomMicWrapView != null) {
                sceneRoomMicWrapView.stopSoundLevel(level);
            }
        } else {
            if (sceneRoomMicWrapView != null) {
                sceneRoomMicWrapView.startSoundLevel(level);
            }
        }

    }


}
