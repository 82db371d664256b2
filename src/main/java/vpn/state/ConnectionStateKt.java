/*
 * Maps connection states to a numeric priority, a string resource label and an active flag.
 * isActive builds on getStatePriority, while labels are picked by ordinal, so both depend on
 * ConnectionState keeping its declared order.
 */
package vpn.state;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.evnetec.sksplus.R;

/*
la idea de la clase es representar la prioridad de los diferentes estados
 */
public final class ConnectionStateKt {
  /**
   * CONNECTED gives 1, the auth steps 2, starting or reconnecting 3 and DISCONNECTED 5, while
   * AUTH_FAILED, CONNECTION_LOST and DISCONNECTING fall through to 9.
   */
  public static final int getStatePriority(@NonNull ConnectionState connectionState){
    ConnectionState[] starting={ConnectionState.STARTING,ConnectionState.CONECTING,ConnectionState.WAITING_NETWORK,
         ConnectionState.RECONNECTING};
    ConnectionState[] auth={ConnectionState.AUTHENTICATING,ConnectionState.AUTH_STARTING,ConnectionState.AUTH_COMPLETED};
    ConnectionState[] conn={ConnectionState.CONNECTED};
    ConnectionState[] disconn={ConnectionState.DISCONNECTED};

    for(ConnectionState state:starting){
      if(connectionState==state) return 3;
    }
    for(ConnectionState state:auth){
      if(connectionState==state) return 2;
    }
    for(ConnectionState state:conn){
      if(connectionState==state) return 1;
    }
    for(ConnectionState state:disconn){
      if(connectionState==state) return 5;
    }
    return 9;
  }
  @StringRes
  public static final int getStateLabelRes(@NonNull ConnectionState connectionState){
     int resState;
     // Ordinals 3, 5 and 7 (AUTH_STARTING, AUTH_FAILED, CONNECTION_LOST) have no case and get the
     // unknown label, and reordering the enum would shift every label.
     switch (connectionState.ordinal()){
       case 0:
         resState= R.string.state_starting;
         break;
       case 1:
         resState= R.string.state_connecting;
         break;
       case 2:
         resState= R.string.state_nonetwork;
         break;
       case 4:
         resState= R.string.state_auth;
         break;
       case 6:
         resState= R.string.state_auth_complete;
         break;
       case 8:
         resState= R.string.state_connected;
         break;
       case 9:
         resState= R.string.state_reconnecting;
         break;
       case 10:
         resState= R.string.state_stopping;
         break;
       case 11:
         resState= R.string.state_disconnected;
         break;
       default:
         resState= R.string.state_unknown;
         break;
     }
     return resState;
  }

  public static final boolean isActive(@NonNull StateInfo stateInfo){
    // getStatePriority never returns 7, so only DISCONNECTED, with priority 5, counts as inactive.
    return(getStatePriority(stateInfo.state)!=7
         && getStatePriority(stateInfo.state)!=5);
  }

}
