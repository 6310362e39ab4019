package com.obrenix.phonegt.wearos;

/**
 * Hears how sending the backup zip to a Huawei watch went and tells the HiWearFlags handler's
 * listeners: result 207 (WearEngine's success code) ends the sync, anything else fails it.
 */
public final class P2pClientListener implements SendCallback2 {
    public final HiWearFlags owner;

    public P2pClientListener(HiWearFlags owner) {
        this.owner = owner;
    }

    @Override
    public void onSendProgress(long progress) {
    }

    @Override
    public void onSendResult(int resultCode) {
        // Only 207 ends the sync as a success; any other result code fails it. Progress and
        // onSuccess do nothing, so the sync ends only here or in onFailure.
        if (resultCode == 207) {
            this.owner.success("");
        } else {
            this.owner.failed();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        this.owner.failed();
    }

    @Override
    public void onSuccess() {
    }
}
