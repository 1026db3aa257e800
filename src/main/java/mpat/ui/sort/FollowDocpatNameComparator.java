/*
 * Sorts FollowDocpatVoResult lists in place by name letter, ignoring case. The raw Comparator
 * casts both arguments, so it must only be given that type.
 */
package mpat.ui.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mpat.net.res.pat.group.FollowDocpatVoResult;

public class FollowDocpatNameComparator implements Comparator {

    public static void sort(List<FollowDocpatVoResult> list) {
        Collections.sort(list, new FollowDocpatNameComparator());
    }

    @Override
    public int compare(Object o1, Object o2) {
        FollowDocpatVoResult p1 = (FollowDocpatVoResult) o1;
        FollowDocpatVoResult p2 = (FollowDocpatVoResult) o2;
        return compareByName(p1, p2);
    }

    public int compareByName(FollowDocpatVoResult p1, FollowDocpatVoResult p2) {
        // Both sides are lowercased, so "a" and "A" compare equal. Collections.sort is stable, so
        // such items keep their earlier order.
        return p1.getNameLetter().toLowerCase().compareTo(p2.getNameLetter().toLowerCase());
    }
}
