package style_7.informativeanalogclock_7;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Opens a popup under a slot button listing every slot type. It keeps the slot index for the menu
 * handler.
 */
public class SlotClickListener implements android.view.View.OnClickListener {

    public final SetSlot slot;
    public final int viewId;
    public final int index;

    public SlotClickListener(SetSlot slot, int viewId, int index) {

        this.slot = slot;
        this.viewId = viewId;
        this.index = index;
    }

    @Override
    public void onClick(View view) {

        // create the popup menu
        PopupMenu popup = new PopupMenu(slot.getApplicationContext(), slot.findViewById(viewId));

        // populate with the slot labels
        for (int i = 0; i < slot.slotLabels.size(); i++) {
            // The menu item id equals the label index, and the handler stores that id as the slot
            // type.
            popup.getMenu().add(Menu.NONE, i, Menu.NONE, slot.slotLabels.get(i));
        }

        // handle the popup click
        popup.setOnMenuItemClickListener(new SlotMenuItemClickListener(this));
        popup.show();
    }
}
