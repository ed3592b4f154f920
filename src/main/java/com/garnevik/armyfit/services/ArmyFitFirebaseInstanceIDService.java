package com.garnevik.armyfit.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Runs on each token refresh; the value returned by getToken() is not kept.
 */
public class ArmyFitFirebaseInstanceIDService extends FirebaseInstanceIdService
{
    @Override public void onTokenRefresh()
    {
        FirebaseInstanceId.getInstance().getToken();
    }
}
