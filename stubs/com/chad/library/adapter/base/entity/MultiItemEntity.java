// Stand-in for the BRVAH library interface com.chad.library.adapter.base.entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
