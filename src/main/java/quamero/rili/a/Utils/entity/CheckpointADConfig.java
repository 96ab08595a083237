/*
 * Links a channel name to its motivational-video and checkpoint-dialog settings; AppConfig holds a
 * list of these.
 */
package quamero.rili.a.Utils.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckpointADConfig implements Serializable {

    @SerializedName("channel")
    public String channel;
    @SerializedName("motivationalVideo")
    public MotivationalVideoConfig motivationalVideo;
    @SerializedName("checkpointDialog")
    public CheckpoinDialogConfig checkpointDialog;

}
