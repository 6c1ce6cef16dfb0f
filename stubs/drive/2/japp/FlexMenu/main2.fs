Menu two: tools first
