// Stand-in for the INFOnline measurement library (not served): a measured event.
package de.infonline.lib;

public abstract class IOLEvent {
    private final String type;
    private final String category;
    private final String comment;

    protected IOLEvent(String type, Enum<?> state, String category, String comment) {
        this.type = type + "/" + state.name();
        this.category = category;
        this.comment = comment;
    }

    @Override
    public String toString() {
        return type + " " + category + " " + comment;
    }
}
