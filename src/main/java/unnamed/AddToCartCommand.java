/*
 * Typed event whose type string is "addToCart"; it also keeps one million as a BigDecimal
 * constant.
 */
package unnamed;

import java.math.BigDecimal;

public class AddToCartCommand extends TypedEvent<AddToCartCommand> {
    static final BigDecimal MILLION = BigDecimal.valueOf(1000000L);

    @Override
    String getType() {
        return "addToCart";
    }
}
