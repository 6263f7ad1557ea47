/*
 * Gives the danmaku library a parser whose b() ignores any data source and returns a fresh, empty
 * danmaku collection on every call.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

class EmptyDanmakuParser extends master.flame.danmaku.b.c.a_2 {


    final MediaController controller;

    EmptyDanmakuParser(MediaController controller) {
        this.controller = controller;
    }


    @Override
        protected master.flame.danmaku.b.b.k b() {

            return parseEmpty();
        }

        protected master.flame.danmaku.b.b.a.d parseEmpty() {
            return new master.flame.danmaku.b.b.a.d();
        }

    }
