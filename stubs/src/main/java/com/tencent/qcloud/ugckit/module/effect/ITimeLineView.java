// Stand-in for Tencent UGCKit (not served by any registry): the timeline view the effect screens drive.
package com.tencent.qcloud.ugckit.module.effect;

public interface ITimeLineView {
    void initVideoProgressLayout();

    void updateUIByFragment(int currentFragmentType);

    void setCurrentProgessIconResource(int id);
}
