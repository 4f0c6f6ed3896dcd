package style_7.informativeanalogclock_7;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Handles change of type by a specific slot.
 */
public class SlotMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final SlotClickListener outer;

    public SlotMenuItemClickListener(SlotClickListener outer) {

        this.outer = outer;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // The new type is written first. The loop below then compares other slots against it.
        outer.slot.prepareChange();
        outer.slot.clockView.settings.slotTypes[outer.index] = item.getItemId();

        // removes all other slots having the same value
        for (int i = 0; i < outer.slot.clockView.settings.slotTypes.length; i++) {

            // A type may appear in only one slot, so any other slot holding it is reset to 0
            // (empty). Choosing 0 leaves the other slots unchanged.
            if ((outer.index != i) && (outer.slot.clockView.settings.slotTypes[outer.index] == outer.slot.clockView.settings.slotTypes[i])) {

                // remove alternate slot with same value
                outer.slot.clockView.settings.slotTypes[i] = 0;
            }
        }

        outer.slot.refreshSlots();
        // Returns false, so the click is reported as not consumed.
        return false;
    }
}
