/*
 * Top-level config holding a list of CheckpointADConfig entries, filled from the
 * checkpointADConfig JSON key.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppConfig implements Serializable {

    @SerializedName("checkpointADConfig")
    public List<CheckpointADConfig> checkpointADConfig;

}
