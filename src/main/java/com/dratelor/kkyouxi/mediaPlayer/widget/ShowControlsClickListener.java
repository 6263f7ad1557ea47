package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.view.View;

class ShowControlsClickListener  implements View.OnClickListener {

        final MediaController controller;

    ShowControlsClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
        public void onClick(View v) {
            // Toggling the volume bar also re-shows the controller with a 3000 timeout.
            controller.toggleVolumeSeekBar();
            controller.show(3000);
        }
    }
