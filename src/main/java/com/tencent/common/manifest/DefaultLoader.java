/*
 * Declares which module manifest classes make up the program by returning a fixed list of them
 * through the module-loader interface. Its single method builds the list afresh on each call, so
 * every caller gets its own array and no state is shared between calls.
 */
package com.tencent.common.manifest;

import com.tencent.common.manifest.annotation.Manifest;

import qb.account.manifest.QbaccountManifest;
import qb.audiofm.manifest.QbaudioManifest;
import qb.basebusiness.manifest.QbbasebusinessManifest;
import qb.boot.manifest.QbbootManifest;
import qb.business.manifest.QbbusinessManifest;
import qb.circle.manifest.QbcircleManifest;
import qb.comic.manifest.QbcomicManifest;
import qb.externalentrance.manifest.QbexternalentranceManifest;
import qb.feeds.manifest.QbfeedsManifest;
import qb.file.manifest.QbfileManifest;
import qb.framework.manifest.QbframeworkManifest;
import qb.frontierbusiness.manifest.QbfrontierbusinessManifest;
import qb.gameimpl.manifest.QbgameframeworkimplManifest;
import qb.hippy.manifest.QbhippyManifest;
import qb.homepage.manifest.QbhomepageManifest;
import qb.library.manifest.QblibraryManifest;
import qb.market.manifest.QbmarketManifest;
import qb.novel.manifest.QbnovelManifest;
import qb.preciseexploration.manifest.QbpreciseexplorationManifest;
import qb.push.manifest.QbpushManifest;
import qb.read.manifest.QbreadManifest;
import qb.search.manifest.QbsearchManifest;
import qb.video.manifest.QbvideoManifest;
import qb.videorecorder.manifest.QbvideorecorderManifest;
import qb.weappframework.manifest.QbweappframeworkManifest;
import qb.wifi.manifest.QbwifiManifest;

/**
 * Has no fields and no declared constructor, so the implicit no-argument constructor creates it
 * and it is usable as soon as it exists.
 */
@Manifest
public class DefaultLoader implements IModuleLoader {

    @Override
    public Class<? extends ModuleManifest>[] modules() {
        // Java cannot create an array of a generic type such as Class<? extends ModuleManifest>,
        // so a raw Class array is built and returned through an unchecked conversion. The entries
        // keep the written order, 26 in all, and adding a module means adding its manifest class
        // here and its import above.
        return new Class[]{QbhippyManifest.class
                ,QbnovelManifest.class
                ,QbpushManifest.class
                ,QbfeedsManifest.class
                ,QbexternalentranceManifest.class
                ,QbfileManifest.class
                ,QbgameframeworkimplManifest.class
                ,QbsearchManifest.class
                ,QbmarketManifest.class
                ,QbcomicManifest.class
                ,QbreadManifest.class
                ,QbcircleManifest.class
                ,QbaccountManifest.class
                ,QbhomepageManifest.class
                ,QbaudioManifest.class
                ,QbframeworkManifest.class
                ,QbpreciseexplorationManifest.class
                ,QbbasebusinessManifest.class
                ,QbbusinessManifest.class
                ,QbvideorecorderManifest.class
                ,QbfrontierbusinessManifest.class
                ,QblibraryManifest.class
                ,QbweappframeworkManifest.class
                ,QbwifiManifest.class
                ,QbbootManifest.class
                ,QbvideoManifest.class
        };
    }
}
