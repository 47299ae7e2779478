/*
 * With help.sequence.cache=0, the stored current number of ORDER moves by exactly the count asked
 * for. Here 3 plus 2 gives 5, where SequenceTest sees the row jump to 20.
 */
package com.cytetor;

import static org.assertj.core.api.Assertions.assertThat;

import com.cytetor.constraint.ISerNoGenerator;
import com.cytetor.dao.PAutocodeMapper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(properties = "help.sequence.cache=0")
class SequenceNoCacheTest {
    @Autowired
    ISerNoGenerator generator;
    @Autowired
    PAutocodeMapper autocodeMapper;

    @Test
    void withoutCacheTheRowMovesByTheCount() {
        generator.getSernos("ORDER", 3);
        generator.getSernos("ORDER", 2);
        assertThat(autocodeMapper.selectByPrimaryKey("ORDER").getCurNum()).isEqualTo(5L);
    }
}
