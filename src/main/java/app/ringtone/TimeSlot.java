/*
 * Plain holder for a named, indexed time string with an enabled flag.
 */
package app.ringtone;

public class TimeSlot {

    public String time;
    public boolean enabled;
    public String name;
    public int index;
    /**
     * The background argument is not stored, and enabled starts as false.
     */
    public TimeSlot(String assetName, int index, String time, String background) {
        this.time = time;
        this.name = assetName;
        this.index = index;
    }
    /**
     * Returns the time after rewriting exactly "00:00" to "00:01" in the field itself, so the
     * change persists for later reads.
     */
    public String normalizeTime() {
        if(time.equals("00:00")){
            time="00:01";
        }
        return  time;
    }
}
