package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

/** Stand-in for the sign-in SDK's observer: what WGPlatform answers the game through. */
public interface WGPlatformObserver {
    void OnAddWXCardNotify(CardRet cardRet);

    byte[] OnCrashExtDataNotify();

    String OnCrashExtMessageNotify();

    void OnFeedbackNotify(int flag, String desc);

    void OnLocationGotNotify(LocationRet locationRet);

    void OnLocationNotify(RelationRet relationRet);

    void OnLoginNotify(LoginRet ret);

    void OnRelationNotify(RelationRet relationRet);

    void OnShareNotify(ShareRet ret);

    void OnWakeupNotify(WakeupRet wakeupRet);
}
