/*
 * Applies a popup choice to one slot on the SetSlot screen and clears any other slot that already
 * shows that type.
 */
package style_7.informativeanalogclock_7;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Handles change of type by a specific slot.
 */
public class SlotMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final SlotClickListener slotClickListener;

    public SlotMenuItemClickListener(SlotClickListener slotClickListener) {

        this.slotClickListener = slotClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        slotClickListener.screen.prepareChange();
        slotClickListener.screen.clockView.settings.slotTypes[slotClickListener.index] = item.getItemId();

        // removes all other slots having the same value
        for (int i = 0; i < slotClickListener.screen.clockView.settings.slotTypes.length; i++) {

            // This keeps every non-zero type in at most one slot. Choosing type 2 for slot 0 in
            // {1,2,0} first gives {2,2,0}, then slot 1 is reset, giving {2,0,0}. Choosing 0 only
            // resets other 0 slots to 0.
            if ((slotClickListener.index != i) && (slotClickListener.screen.clockView.settings.slotTypes[slotClickListener.index] == slotClickListener.screen.clockView.settings.slotTypes[i])) {

                // remove alternate slot with same value
                slotClickListener.screen.clockView.settings.slotTypes[i] = 0;
            }
        }

        // refreshSlots relabels all the buttons and calls applyChange, which pairs with the
        // prepareChange above.
        slotClickListener.screen.refreshSlots();
        return false;
    }
}
