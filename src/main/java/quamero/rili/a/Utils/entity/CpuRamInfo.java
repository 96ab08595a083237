/*
 * Snapshot of battery temperature, CPU use and RAM use.
 */
package quamero.rili.a.Utils.entity;

import java.io.Serializable;

public class CpuRamInfo implements Serializable {
    public float batteryTemp;//℃
    public int cpuRate;// %
    public int ramRate;// %
}
