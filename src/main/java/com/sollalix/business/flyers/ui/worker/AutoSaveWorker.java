package com.sollalix.business.flyers.ui.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.BusinessCard;
import unnamed.BusinessCardStore;
import unnamed.MultiPageStore;

/**
 * Saves the design the editor left in MultiPageStore as a draft row: updates its row when it has
 * one, else inserts a row and keeps the new id for the next save.
 */
public class AutoSaveWorker extends Worker {
    public AutoSaveWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        MultiPageStore pending = MultiPageStore.getInstance();
        BusinessCard card = pending.getMultiPageJsonList();
        if (card == null) {
            return Result.success();
        }
        try {
            BusinessCardStore store = new BusinessCardStore(getApplicationContext());
            String json = store.getGson().toJson(card, BusinessCard.class);
            int id = pending.getReEditId();
            if (id != -1) {
                store.updateJson(id, json);
            } else {
                pending.setReEditId(Integer.parseInt(store.insertJson(json)));
            }
            return Result.success();
        } catch (Throwable th) {
            th.printStackTrace();
            return Result.failure();
        }
    }
}
