// Stand-in for the BRVAH library interface com.chad.library.adapter.base.entity.MultiItemEntity, for compiling only.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
