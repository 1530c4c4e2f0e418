package app.measurement;

import app.net.____3;

public final class ServiceStopTask extends DelayedTask {
   public final AlarmJobScheduler owner;

   public ServiceStopTask(AlarmJobScheduler owner, AppContextHolder context) {
      super(context);
      this.owner = owner;
   }

   @Override
   public final void onRun() {
      // The alarm is cancelled before the app is stopped.
      this.owner.cancelAlarm();
      this.owner.getLogger().getVerboseLogger().log(____3.____7(9392));
      this.owner.app.stop();
   }
}
