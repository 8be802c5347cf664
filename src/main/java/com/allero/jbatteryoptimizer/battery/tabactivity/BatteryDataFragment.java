/*
 * Fills three text views with the battery's rated capacity, temperature and voltage. onCreateView
 * binds the views, then asks the hidden PowerProfile class for the capacity directly. It then
 * registers a one-shot battery broadcast receiver that repeats the capacity lookup and also
 * supplies temperature and voltage. Both paths write the same capacity view, and the receiver's
 * write comes later.
 */
package com.allero.jbatteryoptimizer.battery.tabactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allero.batteryoptimizer.R;

public class BatteryDataFragment extends Fragment{
	private TextView temperature, voltage, Capacity_1;
	
	public void getBatteryCapacity() {
		
		System.out.println("checking...........");
	    
	    // PowerProfile is a hidden framework class, reached through reflection
	    Object mPowerProfile = null;
	    try {
	    	System.out.println("checking111111111111111...........");	
	        // A construction error is only logged; mPowerProfile then stays null and the invoke
	        // below throws, so the second catch fires too and the capacity text keeps its layout
	        // value.
	        mPowerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(getActivity());
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    double batteryCapacity = 0;
	    try {
	        System.out.println("checking22222222222222...........");	
	        // getAveragePower returns a boxed Double that is unboxed here; a profile value of
	        // 3000.0 is shown as "3000.0mah".
	        batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", java.lang.String.class).invoke(mPowerProfile, "battery.capacity");
	        
	        String batcapacity = String.valueOf(batteryCapacity);
	        System.out.println("aasdfasdFASD"+batcapacity);
	        Capacity_1.setText(""+batcapacity+"mah");
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

	private void getBatteryPercentage() {

		// ACTION_BATTERY_CHANGED is sticky, so this receiver is called soon after registration
		// with the current battery state. It then unregisters itself through the delivered
		// context, so each call of the enclosing method yields one update.
		BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				Object mPowerProfile=null;
			    try {
			        mPowerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);
			    } catch (Exception e) {
			        e.printStackTrace();
			    }
			    double batteryCapacity = 0;
			    try {
			        batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", java.lang.String.class).invoke(mPowerProfile, "battery.capacity");
			        Capacity_1.setText(""+batteryCapacity+"mah");
			    } catch (Exception e) {
			        e.printStackTrace();
			    }

				context.unregisterReceiver(this);
				
				int temperature_1 = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
				// EXTRA_TEMPERATURE is in tenths of a degree Celsius: 312 gives 31.2°C, and a
				// missing extra shows 0.0°C.
				float quotient = (float) temperature_1 / 10;
				
				temperature.setText(""+quotient+"\u00B0C");
				
				// EXTRA_VOLTAGE is in millivolts: 4180 becomes 4.18V.
				float voltage_1 = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000.0F; // Makes V
				
				voltage.setText(voltage_1+"V");

			}
		};
		IntentFilter batteryLevelFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		getActivity().registerReceiver(batteryLevelReceiver, batteryLevelFilter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.battery_data_fragment,
				container, false);
		
		temperature = (TextView) rootView.findViewById(R.id.temperature);
		voltage = (TextView) rootView.findViewById(R.id.voltage);
		Capacity_1 = (TextView)rootView.findViewById(R.id.capacity);
		
		// The views must be bound before these calls, since both write into them.
		getBatteryCapacity();
		getBatteryPercentage();
		return rootView;
	}
	
}
