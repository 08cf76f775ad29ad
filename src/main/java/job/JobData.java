package job;

import java.util.Map;

/**
 * The values a job keeps to be built again later, one map per kind of value (strings first).
 */
public final class JobData {

    public final Map[] maps;

    public JobData(Map... maps) {
        this.maps = maps;
    }
}
