/*
 * Holds a single Calendar in LiveData. The LiveData starts empty, so getValue is null until
 * setCalendar runs, and setValue must be called on the main thread.
 */
package quamero.rili.a.Model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Calendar;

public class CalendarModel extends ViewModel {
    private final MutableLiveData<Calendar> calendarLiveData = new MutableLiveData<>();

    public LiveData<Calendar> getCalendarLiveData() {
        return calendarLiveData;
    }

    public void setCalendar(Calendar year) {
        calendarLiveData.setValue(year);
    }
}
