// Stand-in for Mekanism's SortableFilterManager; all filters are enabled.
package mekanism.common.content.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class SortableFilterManager<FILTER> {
    private final List<FILTER> filters = new ArrayList<>();

    public void addFilter(FILTER filter) {
        filters.add(filter);
    }

    public boolean anyEnabledMatch(Predicate<FILTER> check) {
        return filters.stream().anyMatch(check);
    }
}
