/*
 * Opens a popup listing every slot label, anchored on one slot button, with each item's id set to
 * its label index, which is the slot type. SlotMenuItemClickListener handles the chosen item and
 * reads screen and index from this listener.
 */
package style_7.informativeanalogclock_7;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

public class SlotClickListener implements android.view.View.OnClickListener {

    public final SetSlot screen;
    public final int viewId;
    public final int index;

    public SlotClickListener(SetSlot screen, int viewId, int index) {

        this.screen = screen;
        this.viewId = viewId;
        this.index = index;
    }

    @Override
    public void onClick(View view) {

        // create the popup menu
        PopupMenu popup = new PopupMenu(screen.getApplicationContext(), screen.findViewById(viewId));

        // populate with the slot labels
        for (int i = 0; i < screen.slotLabels.size(); i++) {
            popup.getMenu().add(Menu.NONE, i, Menu.NONE, screen.slotLabels.get(i));
        }

        // handle the popup click
        popup.setOnMenuItemClickListener(new SlotMenuItemClickListener(this));
        popup.show();
    }
}
