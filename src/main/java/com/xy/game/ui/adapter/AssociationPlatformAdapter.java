/*
 * Adapter for a suggestion list of PlatfromGame items; it supplies a fresh
 * AssociationPlatformHolder for each new row, and HolderListAdapter handles reuse, counting and
 * binding.
 */
package com.xy.game.ui.adapter;

import android.app.Activity;

import com.xy.game.service.bean.PlatfromGame;
import com.xy.game.ui.holder.AssociationPlatformHolder;

import java.util.List;

/**
 * 搜索联想列表(游戏+平台)的适配器，每行一个AssociationPlatformHolder
 */
public class AssociationPlatformAdapter extends HolderListAdapter<PlatfromGame, AssociationPlatformHolder> {
    public AssociationPlatformAdapter(List<PlatfromGame> list, Activity activity) {
        super(list, activity);
    }

    @Override
    protected AssociationPlatformHolder newHolder() {
        return new AssociationPlatformHolder();
    }
}
