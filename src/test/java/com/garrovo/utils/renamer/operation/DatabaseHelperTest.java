/*
 * Round-trips a Configuration through DatabaseHelper on Robolectric's application context. Saving
 * it moves the next id from 1 to 2. Reading it back restores the name, unit ids, unit fields and
 * extension. Deleting it removes both the configuration and its stored units.
 */
package com.garrovo.utils.renamer.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garrovo.utils.renamer.configuration.Configuration;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.garrovo.utils.renamer.operation.units.format.AddTextUnit;
import com.garrovo.utils.renamer.operation.units.format.OriginalNameUnit;
import com.garrovo.utils.renamer.operation.units.modifiers.TrimUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void configurationsKeepTheirUnitsAndTakeThemAlongWhenDeleted() {
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // An empty database hands out 1 as the first configuration id.
        assertEquals(1, database.getNextConfigurationId());

        Configuration saved = new Configuration(1, "first",
                new ArrayList<BaseUnit>(Arrays.asList(new AddTextUnit("x"), new OriginalNameUnit())),
                new ArrayList<BaseUnit>(Arrays.asList(new TrimUnit(2))), "png");
        database.addConfiguration(saved);
        assertEquals(2, database.getNextConfigurationId());

        Configuration read = database.getConfigurations().get(0);
        assertEquals("first", read.getName());
        // The read configuration carries the same unit ids as the saved object, so the units can
        // be looked up by id later.
        assertEquals(saved.getFormatUnitsIds(), read.getFormatUnitsIds());
        assertEquals("x", read.getFormatUnits().get(0).getDisplayText());
        // The cast succeeds and the trim type is still 2, so the stored unit comes back as a
        // TrimUnit with its field intact.
        assertEquals(2, ((TrimUnit) read.getModifierUnits().get(0)).getTrimType());
        assertEquals("png", read.getExtension());

        database.deleteConfiguration(read);
        assertEquals(0, database.getConfigurations().size());
        // The lookup by the first format unit's id now returns null, which shows that the units
        // were deleted along with their configuration.
        assertNull(database.getUnit(String.valueOf(saved.getFormatUnits().get(0).getId())));
    }
}
