/*
 * Adds nothing to DefinitionItemClickListener, so a click switches, relabels and closes the popup
 * in the same way.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

/**
 * A definition in the definition selector; it switches like an item of the list.
 */
class DefinitionSelectorClickListener extends DefinitionItemClickListener {

    DefinitionSelectorClickListener(MediaController.DefinitionPopWindow popWindow) {
        super(popWindow);
    }
}
