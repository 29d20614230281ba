package ad.mopub;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers for which no after-call screen is shown.
 */
public class NoShowList {
    private final List<String> numbers;

    public NoShowList(List<String> numbers) {
        // Copied, so later changes to the caller's list don't reach this one. A null list throws.
        this.numbers = new ArrayList<>(numbers);
    }

    public List<String> getNumbers() {
        return numbers;
    }
}
