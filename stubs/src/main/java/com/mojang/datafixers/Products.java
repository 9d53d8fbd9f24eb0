// Stand-in for the datafixer library's Products: groups of record fields that apply a constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface Products {

    record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3) {

        /**
         * The instance argument is ignored in both apply methods, while the library combines the
         * fields through it.
         */
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function3<T1, T2, T3, R> constructor) {
            return new RecordCodecBuilder<>((object, target) -> {
                f1.encode(object, target);
                f2.encode(object, target);
                f3.encode(object, target);
            }, source -> constructor.apply(f1.decode(source), f2.decode(source), f3.decode(source)));
        }
    }

    record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {

        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function4<T1, T2, T3, T4, R> constructor) {
            return new RecordCodecBuilder<>((object, target) -> {
                f1.encode(object, target);
                f2.encode(object, target);
                f3.encode(object, target);
                f4.encode(object, target);
            }, source -> constructor.apply(f1.decode(source), f2.decode(source), f3.decode(source), f4.decode(source)));
        }
    }
}
