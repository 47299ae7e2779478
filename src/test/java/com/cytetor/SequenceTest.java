/*
 * Tests serial numbers and sequences from ISerNoGenerator against PAutocode rows. It covers the
 * default format for a new name, custom formatters, and wrap-around or failure when the number
 * outgrows its length. It also checks that sequences are kept apart from serial numbers.
 */
package com.cytetor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.cytetor.common.exception.UnifyException;
import com.cytetor.constraint.ISerNoGenerator;
import com.cytetor.dao.PAutocodeMapper;
import com.cytetor.domain.PAutocode;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class SequenceTest {
    @Autowired
    ISerNoGenerator generator;
    @Autowired
    PAutocodeMapper autocodeMapper;

    /**
     * Builds a PAutocode row. Judging by the CYCLE and FULL cases below, cancycle 1 allows
     * wrapping and 0 does not.
     */
    static PAutocode row(String name, String formatter, int numLength, long curNum, int cancycle) {
        PAutocode row = new PAutocode();
        row.setName(name);
        row.setFormatter(formatter);
        row.setNumLength(numLength);
        row.setCurNum(curNum);
        row.setCancycle(cancycle);
        return row;
    }

    @Test
    void sernosOfANewNameAreDatedAndConsecutiveAndTheCacheMovesTheRowByItsSize() {
        // A new name gives today's date as yyyyMMdd followed by a ten-digit, zero-padded number.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertThat(generator.getSernos("ORDER", 3)).containsExactly(today + "0000000001", today + "0000000002", today + "0000000003");
        assertThat(generator.getSerno("ORDER")).isEqualTo(today + "0000000004");
        // Four numbers were handed out but the row reads 20, so the generator reserves a block in
        // advance.
        assertThat(autocodeMapper.selectByPrimaryKey("ORDER").getCurNum()).isEqualTo(20L);
    }

    @Test
    void formatterAndCycleRules() {
        autocodeMapper.insert(row("FMT", "NO{SERNO}", 4, 0, 0));
        assertThat(generator.getSernos("FMT", 2)).containsExactly("NO0001", "NO0002");

        // Starting at 9990 with four digits, reserving a block would pass 9999. With cycling
        // allowed the number restarts, giving 0001, and the row moves to 20.
        autocodeMapper.insert(row("CYCLE", "{SERNO}", 4, 9990, 1));
        assertThat(generator.getSerno("CYCLE")).isEqualTo("0001");
        assertThat(autocodeMapper.selectByPrimaryKey("CYCLE").getCurNum()).isEqualTo(20L);

        // Same start without cycling, so the generator throws.
        autocodeMapper.insert(row("FULL", "{SERNO}", 4, 9990, 0));
        assertThatThrownBy(() -> generator.getSerno("FULL")).isInstanceOf(UnifyException.class);
    }

    @Test
    void sequencesAreConsecutiveAndIndependentOfSernos() {
        // Five serial numbers on SEQ do not affect its sequence, which still starts at 1, as does
        // the unnamed sequence.
        generator.getSernos("SEQ", 5);
        assertThat(generator.getSequences("SEQ", 3)).containsExactly(1, 2, 3);
        assertThat(generator.getSequence("SEQ")).isEqualTo(4);
        assertThat(generator.getSequence()).isEqualTo(1);
    }
}
